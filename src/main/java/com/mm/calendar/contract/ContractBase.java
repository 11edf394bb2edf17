/*
 * Adds no methods, so implementing it means implementing BaseModel alone.
 */
package com.mm.calendar.contract;

import com.mm.common.mvp.BaseModel;

public interface ContractBase extends BaseModel {
}
