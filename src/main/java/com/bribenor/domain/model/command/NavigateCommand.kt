/*
 * Sealed navigation command with two cases, shop profile and web page, each wrapping a non-null
 * parameters object.
 */
package com.bribenor.domain.model.command

sealed class NavigateCommand : Command {

    data class ShopProfile(
        val parameters: ShopProfileParameters
    ) : NavigateCommand()

    data class WebPage(
        val parameters: WebPageParameters
    ) : NavigateCommand()

}
