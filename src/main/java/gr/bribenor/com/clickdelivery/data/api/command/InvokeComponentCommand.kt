/*
 * Wraps the Component carried by Command.InvokeCommand; toString prints the wrapped component.
 */
package gr.bribenor.com.clickdelivery.data.api.command

data class InvokeComponentCommand(var component: Component) {
    override fun toString(): String {
        return "InvokeComponentCommand(component=$component)"
    }

}
