/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.nd.sdp.im.protobuf.rpc;

class CommonHolder {

}
