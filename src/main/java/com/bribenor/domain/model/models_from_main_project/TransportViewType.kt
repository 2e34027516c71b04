/*
 * Lists the transport view layouts with their wire strings.
 */
package com.bribenor.domain.model.models_from_main_project

enum class TransportViewType(val value: String) {
    STATIC_MAP("static_map"),
    STANDARD("standard")
}
