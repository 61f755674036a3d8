package com.cz.StarPlay.Model.response;

import com.cz.StarPlay.API.JsonResponse;

/**
 * Body of the logout call.
 */
public class LogoutResponse extends JsonResponse {
}
