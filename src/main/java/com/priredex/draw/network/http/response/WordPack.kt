/*
 * Describes a word pack read from JSON: its cost, creator, icon, visibility, sample words and
 * counts.
 */
package com.priredex.draw.network.http.response

import com.google.gson.annotations.SerializedName

/**
 * isDefault is the one mutable field; the others are fixed once parsed, and none has a default.
 */
data class WordPack(
    @SerializedName("code") val code: String,
    @SerializedName("cost") val cost: Int,
    @SerializedName("creator_name") val creatorName: String,
    @SerializedName("icon") val icon: String,
    @SerializedName("is_default") var isDefault: Boolean,
    @SerializedName("is_public") val isPublic: Boolean,
    @SerializedName("name") val name: String,
    @SerializedName("top_words") val topWords: List<String>,
    @SerializedName("wordpack_id") val wordpackId: Int,
    @SerializedName("words_count") val wordsCount: Int
)
