/*
 * Reply with no fields of its own, only the inherited code and codeDesc.
 */
package com.weldano.sunmobile.model.api;

public class MineCollectNoteApiResponse extends ApiResponse {
}
