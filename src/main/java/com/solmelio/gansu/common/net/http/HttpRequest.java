/*
 * Sends HTTP calls to one path under a configured base URL and turns each reply into a response
 * object, a string or a file. Every public entry point goes through `call`, which builds the URL
 * and body from the method, runs the call on the config's client and throws `IOException` on a
 * non-2xx status. `send` reads the whole body as text and closes it. `request`, `requestString`
 * and `execute` catch failures and log them, so callers get an empty result, null or -1 instead of
 * an exception.
 */
package com.solmelio.gansu.common.net.http;

import com.google.gson.Gson;
import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.download.DownloadManager.Task.ProgressListener;
import com.solmelio.gansu.common.net.http.request.RequestMethod;
import com.solmelio.gansu.common.net.http.request.RequestParam;
import com.solmelio.gansu.common.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** A URL with a scheme is used as it stands, any other is resolved against the base URL. */
public class HttpRequest {
    /**
     * Path relative to the base URL; each call appends its own extra path before resolving.
     */
    private final String url;
    private final HttpConfig config;

    public HttpRequest(String url, HttpConfig config) {
        this.url = url;
        this.config = config;
    }

    /**
     * Builds entries for the varargs of `request` or `execute`; `execute` looks only at the names
     * "file" and "callback".
     */
    public RequestParam createParam(String name, Object value) {
        return new RequestParam(name, value);
    }

    /** A failed call gives an empty cls with _success false, never null. */
    public <T extends CommonResponse> T request(Class<T> cls, RequestMethod method, Map<String, String> params, RequestParam... files) {
        String text = null;
        try {
            // The empty extra path targets `url` alone; on failure `text` stays null, and `parse`
            // turns that into an empty result.
            text = send("", method, params, files);
        } catch (Exception e) {
            LogUtil.log("HttpRequest " + url + " " + e);
        }
        return parse(text, cls);
    }

    /** _success when the text is a JSON object; other text gives an empty cls, never null. */
    public static <T extends CommonResponse> T parse(String text, Class<T> cls) {
        Gson gson = new Gson();
        try {
            // Gson returns null for null or empty text, which falls through to the empty result;
            // malformed JSON throws `JsonSyntaxException`, a `RuntimeException` caught below.
            T result = gson.fromJson(text, cls);
            if (result != null) {
                // Set for any non-null parse, so a reply of `{}` still counts as success.
                result._success = true;
                return result;
            }
        } catch (RuntimeException e) {
            LogUtil.log("HttpRequest " + e);
        }
        // Parsing `{}` gives an instance with every field at its default, so `_success` stays
        // false.
        return gson.fromJson("{}", cls);
    }

    public String requestString(String path, RequestMethod method) {
        try {
            // Sends no params; any failure, including a non-2xx status, gives null.
            return send(path, method, null);
        } catch (Exception e) {
            LogUtil.log("HttpRequest " + url + path + " " + e);
            return null;
        }
    }

    /** DOWNLOAD into param "file": 0 on success, -1 on failure, leaving no partial file. */
    public int execute(String path, RequestMethod method, RequestParam... params) {
        File file = null;
        ProgressListener listener = null;
        // A later param with the same name replaces an earlier one; with no "callback" the
        // download runs without progress reports.
        for (RequestParam param : params) {
            if ("file".equals(param.name)) file = (File) param.value;
            if ("callback".equals(param.name)) listener = (ProgressListener) param.value;
        }
        // The method is passed through to `call`, where `DOWNLOAD`, like `GET`, takes the
        // query-string branch; null params add no query.
        try (Response response = call(path, method, null)) {
            // OkHttp gives -1 when the server sends no length, so listeners can see `total` as -1.
            long total = response.body().contentLength();
            long current = 0;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    current += n;
                    // Reported after every chunk of up to 8192 bytes; for example, a 20000-byte
                    // body read in full chunks reports 8192, 16384 and then 20000, each with
                    // `done` false.
                    if (listener != null) listener.onProgress(current, total, false);
                }
            } catch (IOException e) {
                // Removes the partial file when the body breaks, then rethrows so the outer catch
                // logs it and returns -1.
                file.delete();
                throw e;
            }
            // Comes only after the whole body is written and both streams are closed, reporting
            // the final byte count with `done` true.
            if (listener != null) listener.onProgress(current, total, true);
            return 0;
        } catch (Exception e) {
            LogUtil.log("HttpRequest " + url + path + " " + e);
            return -1;
        }
    }

    private String send(String path, RequestMethod method, Map<String, String> params, RequestParam... files) throws IOException {
        // Closing the response right after reading releases its connection; `string()` holds the
        // whole body in memory.
        try (Response response = call(path, method, params, files)) {
            return response.body().string();
        }
    }

    private Response call(String path, RequestMethod method, Map<String, String> params, RequestParam... files) throws IOException {
        // Parses the base URL, then resolves `url` plus `path` against it. A relative result is
        // joined to the base's directory, for example `json/` plus `a.json` gives `/json/a.json`
        // under the base; one with a scheme replaces the base.
        HttpUrl.Builder url = HttpUrl.get(config.baseUrl).resolve(this.url + path).newBuilder();
        Request.Builder request = new Request.Builder();
        // Lets the form loops and the query branch run with no fields.
        if (params == null) params = Collections.emptyMap();
        if (method == RequestMethod.POST) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> field : params.entrySet()) form.add(field.getKey(), field.getValue());
            request.post(form.build());
        } else if (method == RequestMethod.POSTFILE) {
            // Text fields become parts first, then one part per file.
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> field : params.entrySet()) form.addFormDataPart(field.getKey(), field.getValue());
            for (RequestParam file : files) {
                // Each entry must hold a `File`; the part uses the file's own name as filename and
                // sets no content type.
                File value = (File) file.value;
                form.addFormDataPart(file.name, value.getName(), RequestBody.create(null, value));
            }
            request.post(form.build());
        } else {
            // `GET`, `DOWNLOAD` and any other method send no body and carry the params as query
            // parameters.
            for (Map.Entry<String, String> field : params.entrySet()) url.addQueryParameter(field.getKey(), field.getValue());
        }
        Response response = config.client.newCall(request.url(url.build()).build()).execute();
        // Closes a failed response before throwing, so callers only see the `IOException` with the
        // status code.
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code());
        }
        return response;
    }
}
