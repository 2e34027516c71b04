/*
 * Wraps one SwimlanesResponse, which the constructor stores and getResponse returns as the same
 * reference.
 */
package gr.bribenor.com.clickdelivery.events;

import gr.bribenor.com.clickdelivery.data.domain.SwimlanesResponse;

public class ApiResponseHolder {
    private SwimlanesResponse response;

    public ApiResponseHolder(SwimlanesResponse response) {
        this.response = response;
    }

    public SwimlanesResponse getResponse() {
        return response;
    }
}
