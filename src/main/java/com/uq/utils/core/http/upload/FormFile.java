/*
 * Holds what one file part of a multipart upload needs: the file, the name sent for it, its form
 * field name and its content type.
 */
package com.uq.utils.core.http.upload;

import java.io.File;

/**
 * 上传的文件: one file part of a multipart form.
 */
public class FormFile {
    private String fileName;
    private File file;
    private String parameterName;
    private String contentType = "application/octet-stream";

    public FormFile(String fileName, File file, String parameterName, String contentType) {
        this.fileName = fileName;
        this.file = file;
        this.parameterName = parameterName;
        // Passing null keeps the generic binary type as the content type.
        if (contentType != null) {
            this.contentType = contentType;
        }
    }

    public String getFileName() {
        return fileName;
    }

    public File getFile() {
        return file;
    }

    public String getParameterName() {
        return parameterName;
    }

    public String getContentType() {
        return contentType;
    }
}
