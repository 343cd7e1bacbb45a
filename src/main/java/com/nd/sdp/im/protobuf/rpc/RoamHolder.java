package com.nd.sdp.im.protobuf.rpc;

class RoamHolder {

}
