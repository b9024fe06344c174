/*
 * Converts Java-serialized bytes back into objects, and objects into in-memory serialized streams.
 * toStream writes one Serializable object into a byte array and returns it as a
 * ByteArrayInputStream. toObject(byte[]) wraps the bytes and defers to toObject(InputStream). That
 * method reads one object through a class-name filter, unwraps nested byte arrays, and closes the
 * source once reading has begun. Read and write failures are logged and give null rather than an
 * exception.
 */
package com.torrerio.services.rest.util;

import ch.qos.cal10n.IMessageConveyor;
import ch.qos.cal10n.MessageConveyor;

import com.torrerio.services.util.ResourceManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Locale;

import org.slf4j.cal10n.LocLogger;
import org.slf4j.cal10n.LocLoggerFactory;

@SuppressWarnings("PMD.AvoidPrintStackTrace")
public class JavaStreamConverter {

  private static ResourceManager commonResources = new ResourceManager(
      "com.torrerio.services.commons");

  private static IMessageConveyor messageConveyor = new MessageConveyor(Locale.getDefault());

  private static LocLoggerFactory loggerFactory = new LocLoggerFactory(messageConveyor);

  private static LocLogger logger = loggerFactory.getLocLogger(JavaStreamConverter.class);

  /**
   * A null source returns null without checking clz. A null clz with a non-null source throws
   * before anything is read. The final cast is unchecked, so a type mismatch shows up as a
   * ClassCastException where the caller uses the result.
   */
  public <T> T toObject(InputStream source, Class<T> clz) {

    Object object = null;

    if (null != source) {
      if (clz == null) {
        throw new IllegalArgumentException(ResourceManager.getCommontypesResource().getMessage(
            "CommonUtil.checkArgument.null", "clz"));
      } else {
        ObjectInputStream ois = null;

        try {
          ois = new ObjectInputStream(source) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
              // Only the library's own types and the JDK's plain value and collection types are read.
              String name = desc.getName().replaceAll("^\\[+L?|;$", "");
              // Array descriptors are first reduced to their element type, so
              // "[[Ljava.lang.String;" is checked as java.lang.String and "[I" as I, which matches
              // a primitive code. Only classes directly in java.lang, java.util or java.math pass,
              // so java.util.concurrent.ConcurrentHashMap is rejected, while any class under
              // com.torrerio passes.
              if (!name.matches("[ZBCSIJFD]|java\\.(lang|util|math)\\.[^.]+|com\\.torrerio\\..+")) {
                // This is an IOException, so a rejected class ends in the catch below and the
                // method returns null.
                throw new InvalidClassException(desc.getName(), "not allowed");
              }
              return super.resolveClass(desc);
            }
          };

          object = ois.readObject();

          // A deserialized byte[] is treated as a nested serialized payload and decoded again
          // through the same filter, unless byte[] itself was requested.
          if (object instanceof byte[] && !byte[].class.equals(clz)) {
            object = toObject((byte[]) object, clz);
          }

        } catch (IOException e) {
          logger.warn(e.getMessage(), e);
        } catch (ClassNotFoundException e) {
          logger.warn(e.getMessage(), e);
        } finally {
          // The caller's stream is closed on success and on failure, and the object stream is
          // closed afterwards even if that first close fails.
          try {
            source.close();
          } catch (IOException io) {
            logger.warn(ResourceManager.getCommontypesResource().getMessage(
                "Stream.close.failed"), io);
          } finally {
            if (null != ois) {
              try {
                ois.close();
              } catch (IOException io) {
                logger.warn(ResourceManager.getCommontypesResource().getMessage(
                    "Stream.close.failed"), io);
              }
            }
          }
        }
      }
    }

    return (T) object;
  }

  /**
   * Null input, or a write failure, gives null. A non-Serializable object throws
   * IllegalArgumentException instead.
   */
  public InputStream toStream(Object object) {

    InputStream stream = null;

    if (object != null) {
      if (!Serializable.class.isAssignableFrom(object.getClass())) {
        throw new IllegalArgumentException(commonResources.getMessage(
            "JavaStreamConverter.toStream.Unserializable", object.getClass().toString()));
      } else {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream out = null;
        try {
          out = new ObjectOutputStream(bos);
          out.writeObject(object);
          byte[] buffer = bos.toByteArray();

          stream = new ByteArrayInputStream(buffer);
        } catch (IOException e) {
          logger.warn(e.getMessage(), e.getCause());
        } finally {

          if (null != out) {
            try {
              out.close();
            } catch (IOException e) {
              logger.warn(ResourceManager.getCommontypesResource().getMessage(
                  "Stream.close.failed"), e);
            }
          }
          // Closing a ByteArrayInputStream has no effect, so the returned stream can still be read
          // from its start.
          if (null != stream) {
            try {
              stream.close();
            } catch (IOException e) {
              logger.warn(ResourceManager.getCommontypesResource().getMessage(
                  "Stream.close.failed"), e);
            }
          }
        }

      }
    }

    return stream;
  }


  /**
   * A null array gives null. Otherwise the stream overload's class filter and null-on-failure rule
   * apply.
   */
  public <T> T toObject(byte[] source, Class<T> clz) {

    T t = null;

    if (null != source) {
      t = toObject(new ByteArrayInputStream(source), clz);
    }

    return t;
  }

}
