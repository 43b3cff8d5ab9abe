/*
 * Declares an empty class in the http package with no members.
 */
package com.garlevel.port.http;

public class CustomerHttp {
}
