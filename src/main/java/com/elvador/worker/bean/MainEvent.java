package com.elvador.worker.bean;

/**
 * EventBus event that tells the open screens a new message has arrived; it carries nothing.
 */
public class MainEvent {
}
