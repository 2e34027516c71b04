/*
 * Outcome enum whose two constants carry integer codes: SUCCESS 0, ERROR 1.
 */
package com.bribenor.domain.model.component

enum class ResultStatus(val value: Int) {
    SUCCESS(0),
    ERROR(1)
}
