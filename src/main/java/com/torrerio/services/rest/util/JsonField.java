/*
 * Wraps one writable property of a target object, backed either by a Field or by a setter Method,
 * so decoders can assign values without caring which kind it is. Each setter checks whether field
 * is null: if so it invokes the setter on the target, otherwise it writes the field on the target.
 * getType and getGenericType report the field's type, or the setter's first parameter type.
 */
package com.torrerio.services.rest.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

class JsonField {

    /**
     * Exactly one of field and method is set, chosen by the constructor used, and every method
     * branches on whether field is null.
     */
    private Field field;
    private Object target;

    private Method method;

    public JsonField(Field f, Object target) {
        this.field = f;
        this.target = target;
    }

    public JsonField(Method m, Object target) {
        this.method = m;
        this.target = target;
    }

    /**
     * For a setter, the first parameter type stands for the property type, so the method must take
     * at least one parameter or the array access throws.
     */
    public Class<?> getType(){
        if (field==null){
            Class<?>[] pt = method.getParameterTypes();
            return pt[0];
        }
        return field.getType();
    }

    /**
     * Unlike getType, this keeps type arguments, e.g. List<String> rather than List.
     */
    public Type getGenericType(){
        if (field==null){
            Type[] pt = method.getGenericParameterTypes();
            return pt[0];
        }
        return field.getGenericType();
    }

    /**
     * Field.setInt also fills long, float or double fields by widening; on the setter path the
     * value is boxed to Integer and reflection unboxes it for a primitive parameter.
     */
    public void setInt(Object obj, int values) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        if (field==null){
            method.invoke(target, values);
        }else{
            field.setInt(target, values);
        }
    }

    /**
     * Field.set unboxes the Short and widens it where the field is a wider primitive; a field of
     * another type makes it throw IllegalArgumentException, and the other typed setters follow the
     * same rule.
     */
    public void setShort(Object obj, short value) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        if (field==null){
            method.invoke(target, value);
        }else{
            field.set(target, value);
        }
    }

    public void setByte(Object obj, byte value) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        if (field == null) {
            method.invoke(target, value);
        } else {
            field.set(target, value);
        }
    }

    public void setChar(Object obj, char value) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        if (field==null){
            method.invoke(target, value);
        }else{
            field.set(target, value);
        }
    }

    public void setBoolean(Object obj, boolean value) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        if (field==null){
            method.invoke(target, value);
        }else{
            field.set(target, value);
        }
    }

    public void setLong(Object obj, long value) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        if (field==null){
            method.invoke(target, value);
        }else{
            field.set(target, value);
        }
    }

    public void setFloat(Object obj, float value) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        if (field==null){
            method.invoke(target, value);
        }else{
            field.set(target, value);
        }
    }

    public void setDouble(Object obj, double value) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        if (field==null){
            method.invoke(target, value);
        }else{
            field.set(target, value);
        }
    }

    public void set(Object obj, String value) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        if (field==null){
            method.invoke(target, value);
        }else{
            field.set(target, value);
        }
    }

    public void set(Object obj, Enum value) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        if (field==null){
            method.invoke(target, value);
        }else{
            field.set(target, value);
        }
    }

    public void set(Object obj, Object value) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        if (field==null){
            method.invoke(target, value);
        }else{
            field.set(target, value);
        }
    }

    /**
     * Only a field can be read back: a setter-backed instance, a null target or a read that throws
     * all give null, the same as a field holding null.
     */
    public Object getValue(){
        Object object = null;
        if(target==null){
            return null;
        }
        if (field != null) {
            try {
                object = field.get(target);
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            }
        }
        return object;
    }

}
