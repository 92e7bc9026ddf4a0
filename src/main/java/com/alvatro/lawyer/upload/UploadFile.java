/*
 * Describes one file to upload and opens the stream that HttpUploader reads from. The path is
 * written as the part's form name, and the name is written as its filename.
 */
package com.alvatro.lawyer.upload;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class UploadFile
{
    private String name;
    private String path;
    /**
     * Used whenever the constructor receives a null content type.
     */
    private String contentType = "image/pjpeg";
    private File file;
    private byte[] bytes;
    private InputStream stream;
    private int size;

    public UploadFile(String name, File file, String path, String contentType)
    {
        this.name = name;
        this.path = path;
        this.file = file;
        // A null file is rejected, so getFile() never returns null for a constructed object.
        if (file == null)
            throw new NullPointerException("file 不能为空");
        if (contentType != null)
            this.contentType = contentType;
    }

    public int getSize()
    {
        return size;
    }

    public File getFile()
    {
        return file;
    }

    /**
     * Only the latest stream is kept, and any earlier one is closed first, so HttpUploader can
     * probe a file and later reopen it. If the file cannot be opened, this is logged and the
     * current value of stream is returned, which is null when the close above succeeded.
     */
    public InputStream openStream()
    {
        if (stream != null)
        {
            try
            {
                stream.close();
                stream = null;
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        try
        {
            stream = new FileInputStream(file);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        return stream;
    }

    public byte[] getBytes()
    {
        return this.bytes;
    }

    public String getPath()
    {
        return this.path;
    }

    public String getContentType()
    {
        return this.contentType;
    }

    public String getName()
    {
        return this.name;
    }
}
