/*
 * Reply with no fields of its own beyond code and codeDesc.
 */
package com.weldano.sunmobile.model.api;

public class MineCollectAskApiResponse extends ApiResponse {
}
