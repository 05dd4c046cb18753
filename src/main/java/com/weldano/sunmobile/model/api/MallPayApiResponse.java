/*
 * Reply with no fields beyond the inherited code and codeDesc.
 */
package com.weldano.sunmobile.model.api;

public class MallPayApiResponse extends ApiResponse {
}
