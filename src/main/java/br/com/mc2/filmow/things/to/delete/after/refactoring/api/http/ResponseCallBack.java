/*
 * A callback with one method for success, which receives a typed ResponseSuccess, and one for
 * errors, which receives a ResponseError.
 */
package br.com.mc2.filmow.things.to.delete.after.refactoring.api.http;

public interface ResponseCallBack<T> {
    public void onSuccess(ResponseSuccess<T> res);
    public void onError(ResponseError res);
}
