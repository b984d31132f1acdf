package com.android.newjetson.utils;

import org.apache.http.entity.AbstractHttpEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A multipart/form-data body with the boundary "AaB03x" that MeFragment and
 * AccountSettingActivity name in their Content-Type header when they post an avatar to
 * upload.php: the user's token as the text part "token", then the image as a file part.
 */
public class MultipartEntity extends AbstractHttpEntity {
    private static final String BOUNDARY = "AaB03x";
    private final ByteArrayOutputStream body = new ByteArrayOutputStream();

    public MultipartEntity() {
        setContentType("multipart/form-data; boundary=" + BOUNDARY);
    }

    /**
     * Writes the token part and the file part named name, read whole from in, and closes the body.
     */
    public void addPart(String token, String name, String fileName, InputStream in) {
        try {
            write("--" + BOUNDARY + "\r\n"
                    + "Content-Disposition: form-data; name=\"token\"\r\n\r\n"
                    + token + "\r\n");
            write("--" + BOUNDARY + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + fileName + "\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n");
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            write("\r\n--" + BOUNDARY + "--\r\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void write(String text) throws IOException {
        body.write(text.getBytes("UTF-8"));
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    public long getContentLength() {
        return body.size();
    }

    @Override
    public InputStream getContent() {
        return new ByteArrayInputStream(body.toByteArray());
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        body.writeTo(outstream);
    }

    @Override
    public boolean isStreaming() {
        return false;
    }
}
