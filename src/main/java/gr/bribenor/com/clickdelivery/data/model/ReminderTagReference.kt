/*
 * Gives reflective get and set access to the tag of a Provisioning.Reminder, reporting its name,
 * owning class and JVM getter signature the way a compiler-made property reference does.
 */
package gr.bribenor.com.clickdelivery.data.model

import com.bribenor.domain.model.models_from_main_project.Provisioning

import kotlin.jvm.internal.Reflection

// Mutable property reference to Provisioning.Reminder.tag
internal object ReminderTagReference : kotlin.jvm.internal.MutablePropertyReference1() {
    override val name: String
        get() = "tag"

    override fun getOwner(): kotlin.reflect.KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(Provisioning.Reminder::class.java)
    }

    override fun getSignature(): String {
        return "getTag()Ljava/lang/String;"
    }

    /**
     * Both get and set cast the receiver and throw ClassCastException for any other type.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as Provisioning.Reminder).tag
    }

    override fun set(receiver: Any?, value: Any?) {
        val reminder = receiver as Provisioning.Reminder
        val tag = value as String?
        reminder.tag = tag
    }
}
