#!/usr/bin/env python3
"""Stand-in for an OpenAI-compatible API server (the providers' hosts can't be had here).

Serves the endpoints the library calls, on 127.0.0.1 only: chat completions (plain and streamed),
assistant thread runs (streamed) and speech. Replies are computed from the request: the last user
message's words are echoed back. Speech bytes are a plain stand-in made from the input text, not
real audio.
    python3 stubs/openai_api.py [--port 8089] [--api-key sk-local]
"""
import argparse
import json
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer


def reply_words(messages, body):
    user = [m.get("content") or "" for m in messages if m.get("role") == "user"]
    words = ("You said: " + (user[-1] if user else "")).split()
    limits = [body[k] for k in ("max_tokens", "max_completion_tokens") if isinstance(body.get(k), int)]
    return words[:min(limits)] if limits else words


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    api_key = "sk-local"

    def send(self, status, content_type, data):
        # An error carries an empty reason phrase, as the providers' HTTP/2 replies do.
        self.send_response_only(status, "" if status >= 400 else None)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def error(self, status, message):
        self.send(status, "application/json", json.dumps({"error": {"message": message}}).encode())

    def events(self, lines):
        self.send(200, "text/event-stream", "".join(line + "\n" for line in lines).encode())

    def authorised(self):
        h = self.headers
        return self.api_key in (h.get("api-key"), h.get("x-api-key")) or h.get("Authorization") == "Bearer " + self.api_key

    def do_POST(self):
        body = json.loads(self.rfile.read(int(self.headers.get("Content-Length") or 0)) or b"{}")
        if not self.authorised():
            return self.error(401, "Incorrect API key provided.")
        route = {"/v1/chat/completions": self.chat, "/v1/threads/runs": self.run, "/v1/audio/speech": self.speech}
        if self.path not in route:
            return self.error(404, "Unknown path: " + self.path)
        route[self.path](body)

    def chat(self, body):
        if not body.get("model") or not body.get("messages"):
            return self.error(400, "model and messages are required.")
        words = reply_words(body["messages"], body)
        if not body.get("stream"):
            message = {"role": "assistant", "content": " ".join(words)}
            data = {"choices": [{"index": 0, "message": message, "finish_reason": "stop"}]}
            return self.send(200, "application/json", json.dumps(data).encode())
        chunks = [{"index": 0, "delta": {"content": w + " "}} for w in words]
        chunks.append({"index": 0, "delta": {}, "finish_reason": "stop"})
        self.events(["data: " + json.dumps({"choices": [c]}) + "\n" for c in chunks] + ["data: [DONE]\n"])

    def run(self, body):
        if self.headers.get("OpenAI-Beta") != "assistants=v2" or not body.get("assistant_id"):
            return self.error(400, "The OpenAI-Beta: assistants=v2 header and assistant_id are required.")
        words = reply_words(body.get("thread", {}).get("messages", []), body)
        run = {"id": "run_1", "object": "thread.run", "assistant_id": body["assistant_id"]}
        lines = ["event: thread.run.created", "data: " + json.dumps(run) + "\n"]
        for w in words:
            delta = {"object": "thread.message.delta",
                     "delta": {"content": [{"index": 0, "type": "text", "text": {"value": w + " "}}]}}
            lines += ["event: thread.message.delta", "data: " + json.dumps(delta) + "\n"]
        lines += ["event: thread.run.completed", "data: " + json.dumps(dict(run, status="completed")) + "\n"]
        self.events(lines + ["event: done", "data: [DONE]\n"])

    def speech(self, body):
        if not body.get("input") or not body.get("voice"):
            return self.error(400, "input and voice are required.")
        self.send(200, "audio/mpeg", b"ID3" + (body["voice"] + ":" + body["input"]).encode())


if __name__ == "__main__":
    parser = argparse.ArgumentParser()
    parser.add_argument("--port", type=int, default=8089)
    parser.add_argument("--api-key", default="sk-local")
    args = parser.parse_args()
    Handler.api_key = args.api_key
    ThreadingHTTPServer(("127.0.0.1", args.port), Handler).serve_forever()
