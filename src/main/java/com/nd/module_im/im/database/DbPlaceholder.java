/*
 * Empty package-private class with no fields or methods.
 */
package com.nd.module_im.im.database;

class DbPlaceholder {
}
