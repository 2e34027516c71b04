/*
 * Pairs a non-null icon string with a non-null title; neither has a default.
 */
package com.bribenor.domain.model.shop

data class CoverTag(
    val icon: String,
    val title: String
)
