/*
 * Enum of kinds for SetCommand's type field, each entry holding a string value.
 */
package com.bribenor.domain.model.command

enum class SetType(val value: String) {

}
