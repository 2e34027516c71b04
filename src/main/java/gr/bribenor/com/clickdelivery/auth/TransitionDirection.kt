/*
 * Names the transitions callers pass when opening screens, plus NONE and OPEN.
 */
package gr.bribenor.com.clickdelivery.auth

enum class TransitionDirection {
    LEFT_TO_RIGHT, RIGHT_TO_LEFT, TOP_TO_BOTTOM, BOTTOM_TO_TOP, NONE, OPEN;
}
