package com.belririo.flat_smartbed.activity.base.retrofit;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadWrapper {
    /**
     * Wraps a file path as a multipart form field named by key. The file name is taken from the
     * path, so "/x/a.png" gives "a.png", and the media type is image/jpg whatever the file holds.
     */
    public static MultipartBody.Part uploadFilePart(String key,String filePath){
        File file = new File(filePath);
        // 创建 RequestBody，用于封装构建RequestBody
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/jpg"), file);
        // MultipartBody.Part，key 为表单字段名
        MultipartBody.Part body =
                MultipartBody.Part.createFormData(key, file.getName(), requestFile);
        return body;
    }

    public static RequestBody uploadFileRespBody(String filePath){
        File file = new File(filePath);
        // Produces a bare body for the whole file, typed multipart/form-data, with no field name
        // or file name attached.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return requestBody;
    }
}
