/*
 * Declares an interface whose implementations take callback info, report a file name and write
 * themselves to an OutputStream.
 */
package com.lidroid.xutils.http.client.multipart.a;

import java.io.IOException;
import java.io.OutputStream;

public interface b extends c {

    public void setCallBackInfo(com.lidroid.xutils.http.client.multipart.f.a callBackInfo);

    public String getFilename();

    public void writeTo(OutputStream out) throws IOException;
}
