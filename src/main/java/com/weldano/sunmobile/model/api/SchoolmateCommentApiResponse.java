package com.weldano.sunmobile.model.api;

public class SchoolmateCommentApiResponse extends ApiResponse {
}
