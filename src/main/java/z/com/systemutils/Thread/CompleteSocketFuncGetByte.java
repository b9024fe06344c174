/*
 * Callback that hands a received ByteBuffer to its implementer.
 */
package z.com.systemutils.Thread;

import java.nio.ByteBuffer;

public interface CompleteSocketFuncGetByte {
	public void note(ByteBuffer byteBuffer);
}
