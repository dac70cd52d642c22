/*
 * Response of a temporary authority query that can split its inherited sign string into parts.
 * decomposeSignature reads getSignStr and cuts the bucket label off the host to form the domain.
 * It then URL-decodes each query value and keeps three of them in a DecomposedSignature, whose
 * fields are set only by that method.
 */
package com.huawei.vod.model.asset;

import com.huawei.common.auth.AuthService;

public class V11QueryAssetTempAuthorityRsp extends AssetAuthorityRsp {

    /**
     * Splits sign_str, {@code <scheme>://<bucket>.<host>[:port]/<key>?AWSAccessKeyId=..&Expires=..&Signature=..},
     * into the object-storage domain {@code <scheme>://<host>[:port]} and the decoded signature values.
     */
    public DecomposedSignature decomposeSignature() {
        String signStr = getSignStr();
        DecomposedSignature decomposedSignature = new DecomposedSignature();
        int hostStart = signStr.indexOf("://") + 3;
        String bucketHost = signStr.substring(hostStart, signStr.indexOf('/', hostStart));
        decomposedSignature.domain = signStr.substring(0, hostStart) + bucketHost.substring(bucketHost.indexOf('.') + 1);
        for (String pair : signStr.substring(signStr.indexOf('?') + 1).split("&")) {
            int equals = pair.indexOf('=');
            // Values are decoded before they are stored, so a percent-encoded Signature comes back
            // with no % in it; keys are compared undecoded, and unknown keys fall to default and
            // are dropped.
            String value = AuthService.urlDecode(pair.substring(equals + 1));
            switch (pair.substring(0, equals)) {
                case "AWSAccessKeyId":
                    decomposedSignature.aWSAccessKeyId = value;
                    break;
                case "Expires":
                    decomposedSignature.expires = value;
                    break;
                case "Signature":
                    decomposedSignature.signature = value;
                    break;
                default:
            }
        }
        return decomposedSignature;
    }

    /**
     * The parts of a temporary object-storage signature.
     */
    public static class DecomposedSignature {

        private String domain;

        private String aWSAccessKeyId;

        private String expires;

        private String signature;

        public String getDomain() {
            return domain;
        }

        public String getAWSAccessKeyId() {
            return aWSAccessKeyId;
        }

        public String getExpires() {
            return expires;
        }

        public String getSignature() {
            return signature;
        }
    }
}
