/*
 * Chooses how `HttpRequest.call` sends fields: `POST` as a form, `POSTFILE` as multipart, the rest
 * as a query.
 */
package com.solmelio.gansu.common.net.http.request;

public enum RequestMethod {
    GET, POST, POSTFILE, DOWNLOAD
}
