package com.mivorio.dev48329.app53751;

// Marker interface
public interface ContentMarker
{
}
