/*
 * Carries no data; posting it makes PayMainActivity toast success and close.
 */
package com.yj.healing.pay.mvp.model.event

class PaySureEvent
