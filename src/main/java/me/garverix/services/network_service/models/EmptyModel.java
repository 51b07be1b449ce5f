/*
 * Type with no fields or methods, so an instance carries no data beyond its type.
 */
package me.garverix.services.network_service.models;

public final class EmptyModel {
}
