/*
 * Lists the four HTTP verbs GET, POST, PUT and DELETE as constants.
 */
package br.com.mc2.filmow.things.to.delete.after.refactoring.api.http;

public enum HttpMethod {
    GET, POST, PUT, DELETE
}
