package com.pelnono.network.exception

/**
 * Logged when an answer parses but fails the caller's validation.
 */
class InvalidDataFromApiException : Exception("Invalid data from API")
