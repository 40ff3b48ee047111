package br.com.mc2.filmow.things.to.delete.after.refactoring.api.http;

/**
 * A successful reply of type T, as ResponseCallBack.onSuccess receives it.
 */
public class ResponseSuccess<T> {
}
