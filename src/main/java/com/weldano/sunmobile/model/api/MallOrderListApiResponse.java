package com.weldano.sunmobile.model.api;

public class MallOrderListApiResponse extends ApiResponse {
}
