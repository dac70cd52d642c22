// Stand-in for the signing SDK's outside code: only what this project calls.
package com.cloud.sdk.http;

public enum HttpMethodName {
    GET, POST, PUT, DELETE, HEAD, PATCH
}
