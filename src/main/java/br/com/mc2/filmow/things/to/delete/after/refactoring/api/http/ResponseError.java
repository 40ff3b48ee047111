package br.com.mc2.filmow.things.to.delete.after.refactoring.api.http;

/**
 * A failed reply, as ResponseCallBack.onError receives it.
 */
public class ResponseError {
}
