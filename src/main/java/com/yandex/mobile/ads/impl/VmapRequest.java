/*
 * Network request whose body goes through Base64Decoder and is then parsed into a Vmap by
 * VmapParser. Parse failures and non-200 or empty responses become error results rather than
 * thrown exceptions.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import com.yandex.mobile.ads.video.models.vmap.Vmap;

public class VmapRequest extends ParsedRequest<ReportData, Vmap>
{
    @NonNull
    private final VmapParser vmapParser;
    @NonNull
    private final Base64Decoder responseDecoder;

    public VmapRequest( @NonNull final Context context,
                        @NonNull final String url, @NonNull RequestCallbacks.Listener<Vmap> listener,
                        @NonNull final ReportData screenSize,
                        @NonNull final ResultFactory<ReportData, Vmap> requestFactory )
    {
        super( context, 0, url, listener, screenSize, requestFactory );
        vmapParser = new VmapParser();
        responseDecoder = new Base64Decoder();
    }

    @Override
    @NonNull
    public NetworkResponse2<Vmap> parseResponse( @NonNull final NetworkResponse response,
                                     final int statusCode )
    {
        NetworkResponse2<Vmap> parsedResponse;

        // Success needs status 200 and a non-empty body; anything else takes the error branch,
        // including a 200 with an empty body.
        final boolean responseOk = ( 200 == statusCode ) &&
                ( response.data != null ) && ( response.data.length != 0 );
        if ( responseOk )
        {
            String base64DecodedResponse = responseDecoder.decode( response );
            // An empty decode result is reported as a ParseError with a fixed message, without
            // calling the parser.
            if ( !TextUtils.isEmpty( base64DecodedResponse ) )
            {
                try
                {
                    final Vmap vmapData = vmapParser.parse( base64DecodedResponse );
                    parsedResponse = NetworkResponse2.success( vmapData, null );
                }
                catch ( Exception exception )
                {
                    // Any exception from the parser is wrapped in a ParseError.
                    parsedResponse = NetworkResponse2.error( new ParseError( exception ) );
                }
            }
            else
            {
                final String errorMessage = "Can't parse VMAP response";
                parsedResponse = NetworkResponse2.error( new ParseError( errorMessage ) );
            }
        }
        else
        {
            // The body is read as an error payload, and its parsed message becomes the
            // NetworkError.
            final String payload = ResponseBodyReader.read( response ).getBody();
            final String errorMessage = ErrorResponseParser.parse( payload ).getMessage();
            parsedResponse = NetworkResponse2.error( new NetworkError( errorMessage ) );
        }

        return parsedResponse;
    }
}
