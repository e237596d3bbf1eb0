package com.rendavan.driverapp.Models.Api.DrivingBehavior;

/**
 * Declares no fields or methods, so it holds no state and has no behaviour.
 */
public class ScoreItem_$$ExternalSynthetic0 {
}
