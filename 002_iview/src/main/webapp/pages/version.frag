<div>Version</div>
