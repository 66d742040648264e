/*
 * Wraps a blocking OkHttp GET in an Observable that runs on the io scheduler when subscribed.
 * Non-2xx answers and I/O failures become errors, and downloadBytes reads the whole body on that
 * same thread.
 */
package flipboard.util;

import android.util.Pair;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;

/**
 * GETs on the io scheduler.
 */
public class HttpDownloader {

    /**
     * Emits the body of a successful GET, else an error.
     */
    public static Observable<ResponseBody> downloadResponse(String url, OkHttpClient client) {
        return Observable.<ResponseBody>create(subscriber -> {
            try {
                Response response = client.newCall(new Request.Builder().url(url).build()).execute();
                if (!response.isSuccessful()) {
                    // The failed body is closed here because no subscriber will receive it.
                    response.body().close();
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                // The body is passed on still open; the subscriber must read or close it.
                subscriber.onNext(response.body());
                subscriber.onCompleted();
            } catch (IOException e) {
                subscriber.onError(e);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Emits the body's bytes with its content type.
     */
    public static Observable<Pair<byte[], String>> downloadBytes(String url, OkHttpClient client) {
        return downloadResponse(url, client).map(body -> {
            try {
                // A missing content type becomes the string "null" through String.valueOf.
                return Pair.create(body.bytes(), String.valueOf(body.contentType()));
            } catch (IOException e) {
                // The checked IOException is wrapped as a runtime error so that it reaches
                // onError.
                throw Exceptions.propagate(e);
            }
        });
    }
}
