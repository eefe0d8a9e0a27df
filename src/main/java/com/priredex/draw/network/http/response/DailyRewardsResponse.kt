/*
 * Wraps a DailyRewardsModel, using DailyRewardsModel.DEFAULT when none is passed.
 */
package com.priredex.draw.network.http.response

import com.priredex.draw.network.ws.models.DailyRewardsModel

class DailyRewardsResponse(val dailyRewardsModel: DailyRewardsModel = DailyRewardsModel.DEFAULT) : ApiResponse()
