/*
 * Gson model of pinata progress. It holds a state, an integer discount and a remaining amount,
 * which default to NONE, 0 and 0.0.
 */
package gr.bribenor.com.clickdelivery.pinata.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class PinataInfo(

  @SerializedName("pinataState")
  @Expose
  var pinataState: PinataState = PinataState.NONE,

  @SerializedName("discount")
  @Expose
  var discount: Int = 0,

  @SerializedName("remainingAmount")
  @Expose
  var remainingAmount: Double = 0.0
)
