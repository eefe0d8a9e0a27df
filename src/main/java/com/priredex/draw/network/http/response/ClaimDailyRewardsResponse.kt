/*
 * Wraps a ClaimDailyRewardsModel, using ClaimDailyRewardsModel.DEFAULT when constructed without
 * one.
 */
package com.priredex.draw.network.http.response

import com.priredex.draw.network.ws.models.ClaimDailyRewardsModel

class ClaimDailyRewardsResponse(val claimDailyRewardsModel: ClaimDailyRewardsModel = ClaimDailyRewardsModel.DEFAULT) : ApiResponse()
