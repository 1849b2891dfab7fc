/*
 * Contract for objects that fill their own state from a byte stream.
 */
package com.garlevel.runner.util;

import java.io.InputStream;

public interface CustomSerilizable {

    public void deserilize(InputStream fis) throws Exception;

}
