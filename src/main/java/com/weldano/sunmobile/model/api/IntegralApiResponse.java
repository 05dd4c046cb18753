/*
 * Reply carrying one TotalIntegralEntity and a list of RankListEntity items named rankingList,
 * both read-only and null when the reply omits them.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.mine.RankListEntity;
import com.weldano.sunmobile.model.app.mine.TotalIntegralEntity;

import java.util.List;

public class IntegralApiResponse extends ApiResponse {
    private TotalIntegralEntity totalIntegral;
    private List<RankListEntity> rankingList;

    public TotalIntegralEntity getTotalIntegral() {
        return totalIntegral;
    }

    public List<RankListEntity> getRankingList() {
        return rankingList;
    }
}
