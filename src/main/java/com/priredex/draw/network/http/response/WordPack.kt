package com.priredex.draw.network.http.response

import com.google.gson.annotations.SerializedName as b

/**
 * isDefault is the only var, so it can change after creation while every other field stays fixed.
 */
data class WordPack(
    @b("code") val code: String,
    @b("cost") val cost: Int,
    @b("creator_name") val creatorName: String,
    @b("icon") val icon: String,
    @b("is_default") var isDefault: Boolean,
    @b("is_public") val isPublic: Boolean,
    @b("name") val name: String,
    @b("top_words") val topWords: List<String>,
    @b("wordpack_id") val wordpackId: Int,
    @b("words_count") val wordsCount: Int
)
