/*
 * Contract for objects that serialize to bytes, restore themselves from a stream, and report a
 * class code.
 */
package com.garlevel.preprocess.util;

import java.io.ByteArrayInputStream;

public interface Serilizable {
	
	
	public byte[] serialize() throws Exception;
	
	
	public ByteArrayInputStream deserialize(ByteArrayInputStream is) throws Exception;
	
	
	public int getClassCode();

}
