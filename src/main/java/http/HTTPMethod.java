/*
 * The two request methods supported, GET and POST.
 */
package http;

public enum HTTPMethod {
    GET,
    POST
}
